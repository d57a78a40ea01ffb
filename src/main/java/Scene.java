import java.util.Vector;

/**
 * A screen of cells: child 0 is the content container, child 1 the container
 * of the two side cells.
 *
 * @see RowLayout
 * @see CenteredLayout
 */
public class Scene extends Container
{
	public final Vector cells = new Vector();
	public Cell leftCell;
	public Cell rightCell;
	public Container content;
	public int active;

	/**
	 * @return cell {@code index} of those that the layouts place in the content
	 */
	public final Cell getCell(final int index)
	{
		return (Cell) this.cells.elementAt(index);
	}

	public final int getCellCount()
	{
		return this.cells.size();
	}

	public final void relayout()
	{
		// Only asks for a repaint; no cell is moved.
		this.invalidate();
	}

	/**
	 * scroll is not used; only the index is kept.
	 */
	public final void activate(final int index, final boolean scroll)
	{
		this.active = index;
	}
}
