/**
 * Static helpers for zero-terminated byte strings and for conversion between
 * Java strings and {@link ByteBuffer}.
 */
public final class ByteStrings
{

	public static ByteBuffer stringToBuffer(final String text)
	{
		final byte[] bytes = new byte[text.length()];
		for (int i = 0; i < bytes.length; ++i)
		{
			// Only the low 8 bits of each char are kept.
			bytes[i] = (byte) text.charAt(i);
		}
		final ByteBuffer buf = new ByteBuffer();
		buf.setBytes(bytes, 0, bytes.length);
		return buf;
	}

	public static ByteBuffer wrap(final byte[] array)
	{
		return new ByteBuffer(array);
	}

	/**
	 * Copies up to and including the first zero byte of src, so dst needs room for the terminator.
	 */
	public static void copyCString(final byte[] dst, final byte[] src)
	{
		int i = 0;
		byte c;
		do
		{
			c = src[i];
			dst[i] = c;
			++i;
		} while (c != 0);
	}

	/**
	 * Writes decimal digits right to left, with a zero at index 15, and returns the index of the
	 * first character; buf needs at least 16 bytes. Example: -42 gives '-' at 12, '4' at 13, '2'
	 * at 14, and returns 12.
	 */
	public static int writeInt(final byte[] buf, final int value)
	{
		int v = value;
		final boolean negative = v < 0;
		if (negative)
		{
			v = -v;
		}
		int i = 15;
		buf[i] = 0;
		do
		{
			buf[--i] = (byte) (48 + v % 10);
			v /= 10;
		} while (v != 0);
		if (negative)
		{
			buf[--i] = 45;
		}
		return i;
	}

	/**
	 * Stops after copying a zero byte; if none occurs within maxLen bytes, the copy in dst has no
	 * terminator.
	 */
	public static void copyBounded(final byte[] dst, final byte[] src, final int dstOff, final int srcOff, final int maxLen)
	{
		for (int i = 0; i < maxLen; ++i)
		{
			dst[dstOff + i] = src[srcOff + i];
			if (src[srcOff + i] == 0)
			{
				break;
			}
		}
	}

	public static int indexOf(final byte[] haystack, final byte[] needle)
	{
		return indexOfFrom(haystack, needle, 0);
	}

	/**
	 * Returns the first index where the zero-terminated needle occurs, or -1. An empty needle
	 * matches at 0. Example: "abcbd" and "bd" fail at 1 on 'c', then match at 3.
	 */
	private static int indexOfFrom(final byte[] haystack, final byte[] needle, int from)
	{
		if (needle[0] == 0)
		{
			return 0;
		}
		if (from != 0 && from >= cStringLength(haystack))
		{
			return -1;
		}
		while (haystack[from] != 0)
		{
			if (haystack[from] == needle[0])
			{
				int hp = from;
				int np = 0;
				while (true)
				{
					if (needle[np] == 0)
					{
						return from;
					}
					if (haystack[hp++] != needle[np++])
					{
						break;
					}
				}
			}
			++from;
		}
		return -1;
	}

	/**
	 * arr must contain a zero byte, or the scan runs past the end.
	 */
	public static int cStringLength(final byte[] arr)
	{
		int len;
		for (len = 0; arr[len] != 0; ++len)
		{
		}
		return len;
	}

	/**
	 * Each char becomes two bytes, high byte first. Example: "A" at offset 0 writes 0 and 65, then
	 * returns 2.
	 */
	public static int writeChars(final String value, final byte[] dst, int dstOff)
	{
		final int len = value.length();
		for (int i = 0; i < len; ++i)
		{
			final char ch = value.charAt(i);
			dst[dstOff] = (byte) (ch >>> 8);
			dst[dstOff + 1] = (byte) (ch & 0xFF);
			dstOff += 2;
		}
		return dstOff;
	}

	public static String toJavaString(final ByteBuffer buf)
	{
		return toStringRange(buf, 0, buf.length());
	}

	private static String toStringRange(final ByteBuffer buf, int start, final int count)
	{
		final char[] chars = new char[count];
		for (int i = 0; i < count; ++i)
		{
			// Masking with 255 maps bytes to chars 0 to 255 instead of sign-extending them.
			chars[i] = (char) (buf.byteAt(start++) & 255);
		}
		return new String(chars);
	}

}
