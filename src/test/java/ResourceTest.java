/*
 * Writes multi-part table files through Fixtures and checks that LookupTable.openAt gives a
 * DataReader that starts at an entry's offset and keeps reading when the entry runs past the end
 * of a part. The reads must return the big-endian shorts, ints and raw bytes that DataOutputStream
 * wrote, and deleting a part file after the table is built must make reads fail.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Test;

public class ResourceTest
{

	@Test
	public void entriesAreReadAcrossParts() throws Exception
	{
		final ByteArrayOutputStream first = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(first);
		// Entry 0 is 9 bytes: a 2-byte short, a 4-byte int and 3 raw bytes, so entry 1 starts at
		// 18 + 9 = 27.
		out.writeShort(-5);
		out.writeInt(0x01020304);
		out.write(new byte[]{9, 8, 7});
		final ByteArrayOutputStream second = new ByteArrayOutputStream();
		final DataOutputStream more = new DataOutputStream(second);
		more.writeInt(77);
		more.writeShort(2);
		// The short 2 gives the frame BytesUtil.readOptional expects, 3 * 2 + 4 = 10 bytes after
		// it.
		more.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
		// header 18 bytes, entry 0 from 18 to 27 crosses into part 1 at 24
		final LookupTable table = Fixtures.writeTable("parts", 24, first.toByteArray(), second.toByteArray());
		assertEquals(27, table.offsets[1]);

		// Entry 1 is opened first, so the later offset is reached without reading entry 0 before
		// it.
		final DataReader entry1 = table.openAt(1);
		assertEquals(77, entry1.readInt());
		assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, BytesUtil.readOptional(entry1, null));

		final DataReader entry0 = table.openAt(0);
		assertEquals(-5, entry0.readShort());
		assertEquals(0x01020304, entry0.readInt());
		// These three bytes sit at 24 to 26, wholly in part 1, after the short and int read from
		// part 0.
		assertArrayEquals(new byte[]{9, 8, 7}, entry0.readBytes(3));
	}

	@Test
	public void aMissingPartIsAnError() throws Exception
	{
		// header 14 bytes, entry 0 from 14 to 20 in part 1
		final LookupTable table = Fixtures.writeTable("cut", 14, new byte[]{0, 1, 0, 0, 0, 2});
		// Entry 0 lies entirely in part 1, so with cut.1 gone there is nothing to read it from,
		// and each assertion opens the entry afresh.
		new File(ResourceTest.class.getResource("/cut.1").toURI()).delete();
		assertThrows(RuntimeException.class, () -> table.openAt(0).readShort());
		assertThrows(RuntimeException.class, () -> table.openAt(0).readInt());
	}
}
