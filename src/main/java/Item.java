/**
 * A box on the screen that can be loaded, painted and sent messages.
 *
 * @see Container
 */
public class Item
{
	public short x;
	public short y;
	public short width;
	public short height;
	public boolean visible;
	public Container parent;

	public Item()
	{
		super();
		// Items start visible; Container.paint skips hidden ones.
		this.visible = true;
	}

	/**
	 * Loads the item's box: x, y, width and height.
	 *
	 * @param reader reader positioned at the start of this item's data
	 */
	public void load(final DataReader reader)
	{
		// Data a subclass reads comes after these eight bytes.
		this.x = reader.readShort();
		this.y = reader.readShort();
		this.width = reader.readShort();
		this.height = reader.readShort();
	}

	public void paint(final Graphics2 graphics)
	{
	}

	public final void setSize(final short width, final short height)
	{
		this.width = width;
		this.height = height;
	}

	public final void setPosition(final short x, final short y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Leaves the old parent's children and joins the new one's; {@code null}
	 * detaches the item.
	 *
	 * @param parent the new parent
	 */
	public final void setParent(final Container parent)
	{
		// The early return keeps the item from being added twice to the same parent.
		if (this.parent == parent)
		{
			return;
		}
		if (this.parent != null)
		{
			// Taken out before the parent changes, so it never sits in two child lists.
			this.parent.children.removeElement(this);
		}
		this.parent = parent;
		if (parent != null)
		{
			// Appended last, so it paints over its earlier siblings.
			parent.children.addElement(this);
		}
	}

	/**
	 * Delivers a message to this item.
	 *
	 * @return {@code true} if the item handled it
	 */
	public final boolean send(final Item from, final int msg, final int val)
	{
		// from may be null, as it is from Screen.update.
		return this.handle(from, msg, val);
	}

	public boolean handle(final Item from, final int msg, final int val)
	{
		return false;
	}

	public final void invalidate()
	{
		// Repaints the whole screen, not just this box.
		Display.getInstance().getScreen().repaint();
	}
}
