import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helpers: the emulated device, and resource tables written as part files
 * into the test class path.
 */
final class Fixtures
{
	private static MIDlet midlet;

	/**
	 * Starts the game in MicroEmulator once, which sets the device up for the
	 * whole JVM.
	 *
	 * @return the MIDlet it started
	 */
	static synchronized MIDlet startHost()
	{
		if (midlet == null)
		{
			// The device is global, so a second start would be wrong; later calls reuse the first
			// MIDlet.
			Headless.main(new String[]{"Program"});
			midlet = MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/**
	 * Writes a table of entries as "/name.0", "/name.1" … of blockSize bytes
	 * each, and opens it.
	 */
	static LookupTable writeTable(final String name, final int blockSize, final byte[]... entries) throws Exception
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		// The header is blockSize int, total int and count short, 10 bytes, then one int offset
		// per entry. With 3 entries, the first entry starts at 22.
		int offset = 10 + 4 * entries.length;
		int total = offset;
		for (final byte[] entry : entries)
		{
			total += entry.length;
		}
		out.writeInt(blockSize);
		out.writeInt(total);
		out.writeShort(entries.length);
		for (final byte[] entry : entries)
		{
			out.writeInt(offset);
			offset += entry.length;
		}
		for (final byte[] entry : entries)
		{
			out.write(entry);
		}
		final byte[] all = bytes.toByteArray();
		// Written next to the test classes, so the class path finds them as resources.
		final File dir = new File(Fixtures.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Cuts the bytes into parts of blockSize each; the last part may be shorter.
		for (int part = 0; part * blockSize < all.length; ++part)
		{
			final FileOutputStream file = new FileOutputStream(new File(dir, name + "." + part));
			file.write(all, part * blockSize, Math.min(blockSize, all.length - part * blockSize));
			file.close();
		}
		return new LookupTable(ByteStrings.stringToBuffer(name));
	}
}
