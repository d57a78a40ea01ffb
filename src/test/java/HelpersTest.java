/*
 * Unit tests for the byte-string, scanner, character-class, rectangle, pair, delta and selection
 * helpers, each run on small inputs with their expected results written out; none needs the
 * emulated device.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpersTest
{

	@Test
	public void byteStringsConvertWriteAndSearch()
	{
		assertEquals("/res.", ByteStrings.toJavaString(ByteStrings.stringToBuffer("/res.")));
		// The int constructor writes digits into a 16-byte scratch array and keeps bytes start
		// through 14, so the minus sign comes along.
		assertEquals("-407", ByteStrings.toJavaString(new ByteBuffer(-407)));
		final byte[] digits = new byte[16];
		final int start = ByteStrings.writeInt(digits, -42);
		assertEquals(12, start);
		assertEquals("-42", new String(digits, start, 3));
		assertEquals(0, digits[15]);

		final byte[] haystack = "hello\0".getBytes();
		// Both patterns end in a zero byte; the match at 2 takes in the haystack's own terminator,
		// and "lo!" fails at the '!'.
		assertEquals(2, ByteStrings.indexOf(haystack, "ll\0".getBytes()));
		assertEquals(-1, ByteStrings.indexOf(haystack, "lo!\0".getBytes()));
		final byte[] copy = new byte[6];
		ByteStrings.copyBounded(copy, "ab\0cd".getBytes(), 1, 0, 5);
		// Nothing after the source's zero byte is copied, so 'c' and 'd' never arrive and the tail
		// stays zero, while 'a' lands at index 1.
		assertArrayEquals(new byte[]{0, 'a', 'b', 0, 0, 0}, copy);
	}

	@Test
	public void scannerSplitsOnTheSeparatorSet()
	{
		final ByteSetScanner scanner = new ByteSetScanner(ByteStrings.stringToBuffer("  ab, cd;e"), ByteStrings.stringToBuffer(" ,;"));
		// A run of any of the three separators splits words, and the leading spaces give no empty
		// word.
		assertEquals(3, scanner.countWords());
		assertTrue(scanner.hasUnmatched());
		assertEquals("ab", ByteStrings.toJavaString(scanner.nextToken()));
		assertEquals(2, scanner.countWords());
		assertEquals("cd", ByteStrings.toJavaString(scanner.nextToken()));
		assertEquals("e", ByteStrings.toJavaString(scanner.nextToken()));
		assertFalse(scanner.hasUnmatched());
		assertEquals(0, scanner.nextToken().length());
	}

	@Test
	public void charClassSortsBytes()
	{
		// The expected class values are fixed constants; a byte above 127 such as 0xE9 classifies
		// like 'q'.
		assertEquals(644, CharClass.classify((byte) 'q'));
		assertEquals(1156, CharClass.classify((byte) '7'));
		assertEquals(14, CharClass.classify((byte) ' '));
		assertEquals(30, CharClass.classify((byte) '\n'));
		assertEquals(644, CharClass.classify((byte) 0xE9));
		assertEquals(2180, CharClass.classify((byte) 0xA0));
		assertTrue(CharClass.hasFlag16(CharClass.classify((byte) '\r')));
		assertFalse(CharClass.hasFlag8(CharClass.classify((byte) 'q')));
	}

	@Test
	public void rectanglesPairsAndDeltas()
	{
		final short[] outer = Rect4.create((short) 0, (short) 0, (short) 10, (short) 10);
		final short[] inside = Rect4.create((short) 2, (short) 2, (short) 8, (short) 8);
		final short[] overlapping = Rect4.create((short) 5, (short) 5, (short) 10, (short) 10);
		final short[] apart = Rect4.create((short) 10, (short) 0, (short) 2, (short) 2);
		// The last two arguments are width and height: overlapping reaches 15, past outer's 10, so
		// it is not contained but still intersects.
		assertTrue(contains(outer, inside));
		assertFalse(contains(outer, overlapping));
		assertTrue(intersects(outer, overlapping));
		// apart starts at x 10, where outer ends, so edges that only touch do not intersect.
		assertFalse(intersects(outer, apart));

		final short[] pair = ShortPair.of((short) 3, (short) 4);
		final short[] copy = ShortPair.copyOf(pair);
		ShortPair.setFirst((short) 9, pair);
		// The copy is separate storage: setting the original's first value leaves the copy at 3.
		assertEquals(3, ShortPair.getFirst(copy));
		assertEquals(4, ShortPair.getSecond(copy));

		assertEquals(0, ScaledDelta.scale((byte) 0, (short) 10, (short) 3));
		assertEquals(3, ScaledDelta.scale((byte) 1, (short) 10, (short) 3));
		assertEquals(7, ScaledDelta.scale((byte) 2, (short) 10, (short) 3));
	}

	@Test
	public void selectionModelCopiesItsValues()
	{
		final SelectionModel model = new SelectionModel();
		final int[] values = {5, 6, 7};
		model.assign(2, values, 2, 1);
		values[0] = 99;
		// assign keeps its own copy of the first two values, so a later write to the caller's
		// array does not show through.
		assertArrayEquals(new int[]{5, 6}, model.values);
		assertEquals(2, model.kind);
		assertEquals(1, model.index);
		model.markDirty(0);
		assertTrue(model.dirty);
		model.clearDirty();
		assertFalse(model.dirty);
	}

	private static boolean contains(final short[] a, final short[] b)
	{
		return Rect4.contains(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}

	private static boolean intersects(final short[] a, final short[] b)
	{
		return Rect4.intersects(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}
}
