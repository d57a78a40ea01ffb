import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas: paints the {@link Engine}'s current node.
 */
public final class Screen extends Canvas
{

	@Override
	protected void paint(final Graphics graphics)
	{
		// Clears to black on every paint, so during a transition the screen stays blank.
		graphics.setColor(0);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		final Engine engine = Engine.getInstance();
		if (!engine.transition && engine.currentNode != null)
		{
			engine.currentNode.paint(new Graphics2(graphics));
		}
	}

	/**
	 * Sends a message to the current node, if any, and repaints.
	 */
	public final void update(final int msg)
	{
		final TaskNode node = Engine.getInstance().currentNode;
		if (node != null)
		{
			// A null sender and a val of 0 mark a message from the screen.
			node.send(null, msg, 0);
		}
		this.repaint();
	}
}
