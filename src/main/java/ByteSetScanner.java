/**
 * Tokenizer over a {@link ByteBuffer}, splitting on a set of separator bytes.
 *
 * @see ByteBuffer
 */
public final class ByteSetScanner
{
	/**
	 * source holds the bytes being scanned, and start is the index of the next byte to read;
	 * nextToken advances start, while hasUnmatched and countWords only read from it.
	 */
	public ByteBuffer source;
	public int start;
	/**
	 * The separator set, which isInSet reads until its first zero byte.
	 */
	public ByteBuffer chars;

	public ByteSetScanner(final ByteBuffer source, final ByteBuffer chars)
	{
		super();
		this.start = 0;
		this.source = new ByteBuffer(source);
		this.chars = new ByteBuffer(chars);
	}

	/**
	 * Skips leading separators, collects non-separator bytes and consumes the first separator
	 * after them; returns an empty buffer once start reaches the end. Example with separator " "
	 * on "  ab c": the first call returns "ab" with start 5, the next returns "c".
	 */
	public final ByteBuffer nextToken()
	{
		final ByteBuffer token = new ByteBuffer();
		final int sourceLen = this.source.length();
		while (this.start < sourceLen)
		{
			final byte ch = this.source.byteAt(this.start++);
			if (!this.isInSet(ch))
			{
				token.append(ByteBuffer.of(ch));
			} else if (token.length() > 0)
			{
				break;
			}
		}
		return token;
	}

	private boolean isInSet(final byte ch)
	{
		int i = 0;
		while (this.chars.byteAt(i) != 0)
		{
			if (this.chars.byteAt(i++) == ch)
			{
				return true;
			}
		}
		return false;
	}

	public final boolean hasUnmatched()
	{
		if (this.source.byteAt(this.start) == 0)
		{
			return false;
		}
		for (int idx = this.start; this.source.byteAt(idx) != 0; ++idx)
		{
			if (!this.isInSet(this.source.byteAt(idx)))
			{
				return true;
			}
		}
		return false;
	}

	public final int countWords()
	{
		int wordCount = 0;
		// Counts word ends: each position start+1 through source.length() whose byte is a
		// separator or zero while the byte before it is not a separator.
		for (int idx = 1; idx < this.source.length() - this.start + 1; ++idx)
		{
			if ((this.isInSet(this.source.byteAt(this.start + idx)) || this.source.byteAt(this.start + idx) == 0)
					&& !this.isInSet(this.source.byteAt(this.start + idx - 1)))
			{
				++wordCount;
			}
		}
		return wordCount;
	}
}
