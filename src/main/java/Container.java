import java.util.Vector;

/**
 * An item holding child items, painted at the container's position.
 *
 * @see Item
 */
public class Container extends Item
{
	public final Vector children = new Vector();

	public final Item getChild(final int index)
	{
		return (Item) this.children.elementAt(index);
	}

	@Override
	public void paint(final Graphics2 graphics)
	{
		// Children paint relative to this container's corner.
		graphics.graphics.translate(this.x, this.y);
		for (int i = 0; i < this.children.size(); ++i)
		{
			final Item child = this.getChild(i);
			if (child.visible)
			{
				child.paint(graphics);
			}
		}
		// Undoes the translate exactly, so siblings painted after this container keep their
		// origin.
		graphics.graphics.translate(-this.x, -this.y);
	}
}
