/*
 * Reads a resource stored as part files "/name.0", "/name.1" and so on as one stream. open reads a
 * part size and a total size from the start of part 0, then seeks back to position 0. Logical
 * position p lies in part p / blockSize at offset p % blockSize. readByte and readInto open the
 * next part when blockOffset reaches blockEnd, and both turn read failures into RuntimeException.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a resource that is split into numbered part files ("/name." + part
 * index) on the class path, as one continuous stream.
 *
 * @see DataReader
 */
public final class ResourceReader extends Source
{
	/**
	 * stream is the open part. blockIndex and blockOffset locate the read position within that
	 * part, blockEnd is the byte count of the current part, blockSize is the size of a full part,
	 * and total is the size of all parts together.
	 */
	public InputStream stream;
	public ByteBuffer path;
	public int blockSize;
	public int blockIndex;
	public int blockOffset;
	public int blockEnd;
	public int total;
	public byte[] scratch;

	public ResourceReader(final ByteBuffer path)
	{
		super();
		this.scratch = new byte[4];
		this.path = new ByteBuffer();
		this.open(path);
	}

	private boolean isOpen()
	{
		return this.stream != null;
	}

	private void open(final ByteBuffer base)
	{
		// "/" + base + "."
		this.path.set(ByteBuffer.of((byte) 47).concat(base).concat(ByteBuffer.of((byte) 46)));
		this.openBlock(0);
		if (this.isOpen())
		{
			// Temporary limits let the two header reads run without switching parts; blockSize is
			// still 0, so openBlock leaves blockEnd alone.
			this.total = 4096;
			this.blockEnd = this.total;
			final int partSize = this.readInt();
			final int totalSize = this.readInt();
			this.blockOffset += 8;
			// A partSize of 0 or larger than totalSize makes the data one part. Example: 1000 and
			// 2500 give parts of 1000 bytes.
			this.blockEnd = ((partSize != 0 && totalSize >= partSize) ? partSize : totalSize);
			this.total = totalSize;
			this.blockSize = this.blockEnd;
			this.seek(0);
		}
	}

	private void closeStream()
	{
		try
		{
			this.stream.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		this.stream = null;
	}

	private void openBlock(final int blockIndex)
	{
		if (this.blockSize > 0)
		{
			// Parts before blockCount are full and the next one gets the remainder. Example: total
			// 2500 and blockSize 1000 give blockCount 2, so part 2 has 500 bytes.
			final int blockCount = this.total / this.blockSize;
			int chunkSize;
			if (blockIndex < blockCount)
			{
				chunkSize = this.blockSize;
			} else
			{
				chunkSize = this.total - blockCount * this.blockSize;
			}
			this.blockEnd = chunkSize;
		}
		this.blockOffset = 0;
		this.stream = this.openResource(blockIndex);
	}

	private InputStream openResource(final int blockIndex)
	{
		final ByteBuffer suffix = new ByteBuffer(blockIndex);
		final ByteBuffer fullPath = this.path.concat(suffix);
		final String resourcePath = ByteStrings.toJavaString(fullPath);
		return ResourceReader.class.getResourceAsStream(resourcePath);
	}

	public final byte readByte()
	{
		if (this.blockOffset >= this.blockEnd)
		{
			this.closeStream();
			++this.blockIndex;
			this.openBlock(this.blockIndex);
		}
		final byte[] buf = this.scratch;
		try
		{
			int bytesRead;
			// A read of 0 bytes is retried; -1 ends the loop and becomes an IOException.
			do
			{
				bytesRead = this.stream.read(buf, 0, 1);
			} while (bytesRead < 1 && bytesRead >= 0);
			if (bytesRead < 1)
			{
				throw new IOException();
			}
		} catch (Exception ex)
		{
			throw new RuntimeException(ex.toString());
		}
		++this.blockOffset;
		return buf[0];
	}

	public final int readInt()
	{
		final byte[] buf = this.scratch;
		this.readInto(buf, 0, 4);
		// Big-endian: bytes 00 00 01 02 give 258.
		return buf[3] & 0xFF | (buf[0] & 0xFF) << 24 | (buf[1] & 0xFF) << 16 | (buf[2] & 0xFF) << 8;
	}

	/**
	 * Fills buf from off to off+len in chunks that never cross a part boundary; pos - remaining is
	 * the write index of the current chunk.
	 */
	public final int readInto(final byte[] buf, final int off, final int len)
	{
		int remaining = len;
		int pos = off + len;
		do
		{
			int avail = this.blockEnd - this.blockOffset;
			if (avail <= 0)
			{
				this.closeStream();
				++this.blockIndex;
				this.openBlock(this.blockIndex);
				avail = this.blockEnd;
			}
			final int toRead = MathUtil.min(remaining, avail);
			try
			{
				int got = 0;
				do
				{
					got += this.stream.read(buf, pos - remaining + got, toRead - got);
				} while (got != toRead && got >= 0);
				if (got != toRead)
				{
					throw new IOException();
				}
			} catch (Exception ex)
			{
				throw new RuntimeException(ex.toString());
			}
			this.blockOffset += toRead;
			remaining -= toRead;
		} while (remaining > 0);
		return len;
	}

	/**
	 * A pos at or past total clamps to the end of the last part. Example: total 2500 and blockSize
	 * 1000 give part 2, offset 500. Moving to another part or backwards reopens the part, because
	 * a stream only skips forward.
	 */
	public final void seek(final int pos)
	{
		int block;
		int off;
		if (pos >= this.total)
		{
			block = (this.total - 1) / this.blockSize;
			off = this.total - block * this.blockSize;
		} else
		{
			block = pos / this.blockSize;
			off = pos % this.blockSize;
		}
		if (block != this.blockIndex || off < this.blockOffset)
		{
			this.blockIndex = block;
			this.closeStream();
			this.openBlock(this.blockIndex);
		} else
		{
			off -= this.blockOffset;
		}
		int skipped = 0;
		int step = -1;
		try
		{
			// Stops when skip returns 0. blockOffset then grows only by the bytes actually
			// skipped.
			for (; skipped < off && step != 0; step = (int) this.stream.skip(off - skipped), skipped += step)
			{
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		this.blockOffset += skipped;
	}

}
