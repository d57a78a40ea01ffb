/**
 * 2-element short array utility.
 *
 * <p>
 * Provides creation, field access, copy, and assignment helpers for
 * 2-element {@code short[]} arrays.
 *
 * @see Rect4
 */
public final class ShortPair
{

	public static short[] of(final short x, final short y)
	{
		return new short[]{x, y};
	}

	public static short getFirst(final short[] p)
	{
		return p[0];
	}

	public static short getSecond(final short[] p)
	{
		return p[1];
	}

	/**
	 * The value comes before the array here, unlike the getters.
	 */
	public static void setFirst(final short value, final short[] p)
	{
		p[0] = value;
	}

	public static void setSecond(final short value, final short[] p)
	{
		p[1] = value;
	}

	public static short[] newPair()
	{
		return new short[2];
	}

	/**
	 * Fills the given buffer and returns it, so nothing is allocated; copyOf returns a new pair.
	 */
	public static short[] copyInto(final short[] src, final short[] buffer)
	{
		buffer[0] = src[0];
		buffer[1] = src[1];
		return buffer;
	}

	public static short[] copyOf(final short[] src)
	{
		final short[] copy = new short[2];
		copy[0] = src[0];
		copy[1] = src[1];
		return copy;
	}

}
