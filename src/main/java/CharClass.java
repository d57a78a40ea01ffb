/**
 * Character classification by byte value.
 *
 * <p>
 * Maps a byte to a set of class flag bits and tests single flags in such a set.
 */
public final class CharClass
{

	/**
	 * Each class is a bit set: NUL, space and tab give 14 (2|4|8); CR and LF give 30 (2|4|8|16);
	 * digits give 1156 (4|128|1024); letters and 192 to 255 give 644 (4|128|512); other bytes give
	 * 2180 (4|128|2048).
	 */
	public static int classify(final byte b)
	{
		int ascii = toUnsigned(b);
		int charClass;
		if (b == 0)
		{
			charClass = 14;
		} else if (b == 32 || b == 9)
		{
			charClass = 14;
		} else if (b == 13 || b == 10)
		{
			charClass = 30;
		} else if (ascii <= 47)
		{
			charClass = 2180;
		} else if (ascii <= 57)
		{
			charClass = 1156;
		} else if (ascii <= 64)
		{
			charClass = 2180;
		} else if (ascii <= 90)
		{
			charClass = 644;
		} else if (ascii <= 96)
		{
			charClass = 2180;
		} else if (ascii <= 122)
		{
			charClass = 644;
		} else if (ascii <= 191)
		{
			charClass = 2180;
		} else if (ascii <= 255)
		{
			charClass = 644;
		} else
		{
			charClass = 2180;
		}
		return charClass;
	}

	/**
	 * From the classify values, flag 4 is set for every byte, flags 2 and 8 only for NUL, space,
	 * tab, CR and LF, and flag 16 only for CR and LF.
	 */
	public static boolean hasFlag2(final int flags)
	{
		return testFlag(flags, 2);
	}

	public static boolean hasFlag4(final int flags)
	{
		return testFlag(flags, 4);
	}

	public static boolean hasFlag8(final int flags)
	{
		return testFlag(flags, 8);
	}

	public static boolean hasFlag16(final int flags)
	{
		return testFlag(flags, 16);
	}

	private static boolean testFlag(final int flags, final int flag)
	{
		return (flags & flag) != 0;
	}

	private static int toUnsigned(final byte b)
	{
		return b & 0xFF;
	}

}
