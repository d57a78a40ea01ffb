/**
 * 4-element short array utility (x, y, width, height rectangle).
 *
 * <p>
 * Layout: {@code [x, y, w, h]} where x/y is the top-left corner and
 * w/h are the dimensions. Provides creation plus containment and
 * intersection checks for axis-aligned rectangles.
 *
 * @see ShortPair
 */
public final class Rect4
{

	public static short[] create(final short x, final short y, final short width, final short height)
	{
		return new short[]{x, y, width, height};
	}

	public static short getX(final short[] rectangle)
	{
		return rectangle[0];
	}

	public static short getY(final short[] rectangle)
	{
		return rectangle[1];
	}

	public static short getWidth(final short[] rectangle)
	{
		return rectangle[2];
	}

	public static short getHeight(final short[] rectangle)
	{
		return rectangle[3];
	}

	public static boolean contains(final short x1, final short y1, final short w1, final short h1, final short x2, final short y2, final short w2, final short h2)
	{
		return x2 >= x1 && y2 >= y1 && (short) (x2 + w2 - 1) <= (short) (x1 + w1 - 1) && (short) (y2 + h2 - 1) <= (short) (y1 + h1 - 1);
	}

	/**
	 * Tests whether two axis-aligned rectangles overlap in both dimensions.
	 *
	 * @param x1 left edge of rectangle A
	 * @param y1 top edge of rectangle A
	 * @param w1 width of rectangle A
	 * @param h1 height of rectangle A
	 * @param x2 left edge of rectangle B
	 * @param y2 top edge of rectangle B
	 * @param w2 width of rectangle B
	 * @param h2 height of rectangle B
	 * @return {@code true} if the rectangles overlap
	 */
	public static boolean intersects(final short x1, final short y1, final short w1, final short h1, final short x2, final short y2, final short w2, final short h2)
	{
		return x2 + w2 > x1 && y2 + h2 > y1 && x1 + w1 > x2 && y1 + h1 > y2;
	}

}
