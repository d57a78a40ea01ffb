/**
 * Opens a ResourceReader on the resource named by the buffer and, because getFlag returns 0, loads
 * the offset table at once. The loader skips two header ints, then reads a short count and that
 * many int offsets into an array of count+1 slots. openAt only builds a DataReader that points at
 * this table and an entry index.
 */
public final class LookupTable
{
	public ResourceReader reader;
	public ByteBuffer buffer;
	public int[] offsets;

	public LookupTable(ByteBuffer buffer)
	{
		this.offsets = null;
		this.buffer = new ByteBuffer(buffer);
		this.ensureReader();
	}

	private static byte getFlag()
	{
		return 0;
	}

	private void loadOffsetsIfNeeded()
	{
		if (getFlag() == 0)
		{
			this.loadOffsets();
		}
	}

	public final DataReader openAt(int index)
	{
		DataReader dataReader = new DataReader();
		dataReader.table = this;
		dataReader.entry = (short) index;
		return dataReader;
	}

	private void loadOffsets()
	{
		DataReader dataReader = new DataReader();
		dataReader.source = this.reader;
		// the first two header ints are read and not used
		dataReader.readInt();
		dataReader.readInt();
		short count = dataReader.readShort();
		this.offsets = new int[count + 1];
		for (int i = 0; i < count; ++i)
		{
			this.offsets[i] = dataReader.readInt();
		}

	}

	public final void ensureReader()
	{
		if (this.reader == null)
		{
			this.reader = new ResourceReader(this.buffer);
			this.loadOffsetsIfNeeded();
		}

	}
}
