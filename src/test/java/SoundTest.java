/*
 * Drives SoundClip through the slot pool held by the AudioPool singleton, with SoundSystem's mode
 * switched on per test and back to 0 after each. Every clip reads entry 0 of one table built once
 * from a real MIDI sequence. A clip's state is then followed as it gains a slot by prefetching
 * (300), loses it by eviction, deallocation or sound off (200), or is closed (0).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest
{
	/**
	 * Built once in tune and read by every call to clip.
	 */
	private static LookupTable table;
	private final AudioPool.Slots slots = AudioPool.getInstance().slots;

	/**
	 * A table whose entry 0 is a one-note MIDI sequence, framed as
	 * BytesUtil.readOptional reads it: a short n, then 3n + 4 bytes.
	 */
	@BeforeClass
	public static void tune() throws Exception
	{
		final Sequence sequence = new Sequence(Sequence.PPQ, 4);
		final Track track = sequence.createTrack();
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 64, 90), 0));
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 64, 0), 4));
		final ByteArrayOutputStream midi = new ByteArrayOutputStream();
		MidiSystem.write(sequence, 0, midi);
		// frames is the smallest n with 3n + 4 at least the MIDI length; for 20 bytes it is 6,
		// giving a 22-byte body with 2 zero bytes of padding, and the padding never exceeds 2
		// bytes.
		final short frames = (short) ((midi.size() - 2) / 3);
		final ByteArrayOutputStream entry = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(entry);
		out.writeShort(frames);
		midi.writeTo(entry);
		out.write(new byte[3 * frames + 4 - midi.size()]);
		table = Fixtures.writeTable("tune", 4096, entry.toByteArray());
	}

	@After
	public void soundOff()
	{
		// Mode 0 empties the shared slots, as soundOffGivesNoSlot shows, so no test starts with
		// clips held over from another.
		SoundSystem.setMode((short) 0);
	}

	@Test
	public void clipsArePrefetchedIntoSlotsAndTheOldestMakesRoom() throws Exception
	{
		SoundSystem.setMode((short) 3);
		// One clip more than there are slots forces an eviction on the last prefetch.
		final SoundClip[] clips = new SoundClip[AudioPool.Slots.COUNT + 1];
		for (int i = 0; i < clips.length; ++i)
		{
			clips[i] = clip();
			clips[i].prefetchAll();
			// Each prefetch reaches 300 even once the slots are full, because room is made rather
			// than the request refused.
			assertEquals(300, clips[i].getState());
		}
		// The clip's data parses as a standard MIDI file with the single track written in tune.
		assertEquals(1, MidiSystem.getSequence(new ByteArrayInputStream(clips[0].data)).getTracks().length);
		// clips[0] was the oldest holder, so the last clip took its slot and it fell back to 200.
		assertEquals(200, clips[0].getState());
		assertFalse(this.slots.clips.contains(clips[0]));
		assertEquals(AudioPool.Slots.COUNT, this.slots.clips.size());

		clips[1].deallocate();
		assertEquals(200, clips[1].getState());
		clips[2].close();
		assertEquals(0, clips[2].getState());
		// Deallocating and closing both give a slot back, leaving COUNT - 2 held.
		assertEquals(AudioPool.Slots.COUNT - 2, this.slots.clips.size());

		// after a failed prefetch every clip gives its slot up, and a slot is given only if one was freed
		assertEquals(0, this.slots.acquire(false, "audio/midi"));
		assertTrue(this.slots.clips.isEmpty());
		assertEquals(200, clips[4].getState());
		assertEquals(-1, this.slots.acquire(false, "audio/midi"));
	}

	@Test
	public void soundOffGivesNoSlot()
	{
		SoundSystem.setMode((short) 3);
		final SoundClip playing = clip();
		playing.prefetchAll();
		SoundSystem.setMode((short) 0);
		// Turning sound off demotes a clip that already holds a slot.
		assertEquals(200, playing.getState());
		final SoundClip clip = clip();
		clip.prefetchAll();
		assertEquals(200, clip.getState());
		assertTrue(this.slots.clips.isEmpty());
	}

	@Test(timeout = 20000)
	public void aClipWithoutAPlayerIsLeftUnprefetched()
	{
		SoundSystem.setMode((short) 3);
		final SoundClip clip = new SoundClip();
		clip.mimeType = "audio/none";
		clip.data = new byte[]{1, 2, 3};
		clip.prefetchAll();
		// With no player for this MIME type the prefetch leaves the clip at 0, and the timeout
		// fails the test if prefetchAll blocks instead.
		assertEquals(0, clip.getState());
	}

	/**
	 * Each call reads entry 0 again through openAt, so every clip is built from the same bytes.
	 */
	private static SoundClip clip()
	{
		final SoundClip clip = new SoundClip();
		clip.mimeType = "audio/midi";
		clip.readData(table.openAt(0));
		return clip;
	}
}
