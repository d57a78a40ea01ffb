/**
 * Holds a kind code, an index, a copied array of values and a dirty flag.
 */
public class SelectionModel
{
	public int kind;
	public int index;
	public int[] values;
	public int count;
	public boolean dirty;

	public SelectionModel()
	{
		this.values = null;
		this.kind = 18;
	}

	public void markDirty(final int cmdType)
	{
		this.dirty = true;
	}

	/**
	 * Copies the first newCount values into a new array, so later changes to newValues do not
	 * reach this model; newValues needs at least newCount entries.
	 */
	public final void assign(final int newKind, final int[] newValues, final int newCount, final int newIndex)
	{
		this.kind = newKind;
		this.values = new int[newCount];
		this.count = newCount;
		this.index = newIndex;
		for (int i = 0; i < newCount; ++i)
		{
			this.values[i] = newValues[i];
		}
	}

	public void clearDirty()
	{
		this.dirty = false;
	}
}
