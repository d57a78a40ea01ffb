/*
 * Tests for scene layouts and sprites on the emulated device that lcdui images need. The layout
 * tests build a fresh scene whose cells have no parent yet, run a layout and check boxes. The
 * sprite test writes a table of two sprite entries and one image entry, loads both sprites and
 * reads the painted pixels back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ItemsTest
{
	private static final int RED = 0xFF0000;
	private static final int GREEN = 0x00FF00;
	private static final int BLUE = 0x0000FF;
	private static final int WHITE = 0xFFFFFF;

	@BeforeClass
	public static void device()
	{
		Fixtures.startHost();
	}

	@Test
	public void centeredLayoutPlacesCellsSideCellsAndIcons()
	{
		final Scene scene = scene(100, 50, 4);
		CenteredLayout.layoutCentered(scene, 1);
		final Container content = (Container) scene.getChild(0);
		assertSame(content, scene.content);
		// One 20-wide cell centred in 100 gives x 40; the side cells sit just outside it at 30 and
		// 60.
		assertBox(content, 40, 0, 20, 30);
		// 9 equals the cells' y of 4 plus (30 - 20) / 2.
		assertBox(scene.leftCell, 30, 9, 10, 20);
		assertBox(scene.rightCell, 60, 9, 10, 20);
		for (int i = 0; i < 3; ++i)
		{
			assertSame(content, scene.getCell(i).parent);
			assertBox(scene.getCell(i), 20 * i, 4, 20, 30);
			// The 10-high icon ends at y 10, which is (30 - 10) / 2 in its 30-high cell.
			assertEquals(10, scene.getCell(i).getChild(0).y);
		}
		assertEquals(1, scene.active);
	}

	@Test
	public void rowLayoutStacksVisibleCellsAndCutsToWholeStrides()
	{
		final Scene scene = scene(100, 100, 0);
		final Container content = (Container) scene.getChild(0);
		final Container sides = (Container) scene.getChild(1);
		RowLayout.layoutRow(scene, 2, 0);
		assertBox(content, 0, 0, 100, 100);
		assertEquals(0, sides.y);
		assertEquals(32, scene.getCell(1).y);
		assertEquals(64, scene.getCell(2).y);

		scene.setSize((short) 100, (short) 60);
		scene.getCell(1).visible = false;
		RowLayout.layoutRow(scene, 2, 0);
		// content height cut to whole strides of 32 in 60 - 20; the side cells go to the bottom
		assertBox(content, 0, 0, 100, 32);
		assertEquals(40, sides.y);
		// With cell 1 hidden, cell 2 takes the place right after cell 0.
		assertEquals(32, scene.getCell(2).y);
		// The hidden cell stays a child, and the second layout adds no duplicates, since setParent
		// returns early when the parent is unchanged.
		assertEquals(3, content.children.size());
	}

	@Test
	public void spriteLoadsItsImageAndPaintsItPlainOrStretched() throws Exception
	{
		final BufferedImage picture = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(0, 0, RED);
		picture.setRGB(1, 0, GREEN);
		picture.setRGB(0, 1, BLUE);
		picture.setRGB(1, 1, WHITE);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		final ByteArrayOutputStream image = new ByteArrayOutputStream();
		// The image entry is an int length followed by the PNG bytes, the form readReference
		// reads.
		new DataOutputStream(image).writeInt(png.size());
		png.writeTo(image);
		// Entry 2 is the image; both sprite entries name it by the short 2 in their data.
		final LookupTable table = Fixtures.writeTable("sprites", 4096, sprite(5, 1, 9, 9, 0), sprite(0, 4, 4, 4, 1), image.toByteArray());

		final SpriteItem plain = new SpriteItem();
		plain.load(table.openAt(0));
		assertEquals(2, plain.image.width);
		assertBox(plain, 5, 1, 9, 9);
		// setImage resizes the box to the image, from 9 x 9 to 2 x 2, keeping the position.
		plain.setImage(plain.image);
		assertBox(plain, 5, 1, 2, 2);
		final SpriteItem stretched = new SpriteItem();
		stretched.load(table.openAt(1));
		assertEquals(true, stretched.disabled);

		final Image target = Image.createImage(8, 8);
		final Graphics2 graphics = new Graphics2(target.getGraphics());
		graphics.graphics.setColor(0);
		graphics.graphics.fillRect(0, 0, 8, 8);
		plain.paint(graphics);
		stretched.paint(graphics);
		final int[] pixels = new int[64];
		target.getRGB(pixels, 0, 8, 0, 0, 8, 8);
		// The plain sprite copies the 2 x 2 image at 5, 1, so rows 1 and 2 hold it in columns 5
		// and 6.
		assertPixels(pixels, 1, new int[]{0, 0, 0, 0, 0, RED, GREEN, 0});
		assertPixels(pixels, 2, new int[]{0, 0, 0, 0, 0, BLUE, WHITE, 0});
		// Stretched over its 4 x 4 box at 0, 4, each source pixel covers two columns and two rows,
		// so row 5 shows the top source row and row 6 the bottom one.
		assertPixels(pixels, 5, new int[]{RED, RED, GREEN, GREEN, 0, 0, 0, 0});
		assertPixels(pixels, 6, new int[]{BLUE, BLUE, WHITE, WHITE, 0, 0, 0, 0});
	}

	/**
	 * A scene of three 20 x 30 cells, each holding a 10 high sprite, and two
	 * 10 x 20 side cells in a container 20 high.
	 */
	private static Scene scene(final int width, final int height, final int cellY)
	{
		final Scene scene = new Scene();
		scene.setSize((short) width, (short) height);
		new Container().setParent(scene);
		final Container sides = new Container();
		sides.setSize((short) width, (short) 20);
		sides.setParent(scene);
		for (int i = 0; i < 2; ++i)
		{
			final Cell side = new Cell();
			side.setSize((short) 10, (short) 20);
			side.setParent(sides);
		}
		for (int i = 0; i < 3; ++i)
		{
			final Cell cell = new Cell();
			cell.setSize((short) 20, (short) 30);
			cell.setPosition((short) 0, (short) cellY);
			final SpriteItem icon = new SpriteItem();
			icon.setSize((short) 10, (short) 10);
			icon.setParent(cell);
			scene.cells.addElement(cell);
		}
		return scene;
	}

	/**
	 * Sprite data: x, y, width and height, the short 2 naming the table's image entry, then a
	 * flags byte.
	 */
	private static byte[] sprite(final int x, final int y, final int width, final int height, final int flags) throws Exception
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeShort(2);
		out.writeByte(flags);
		return bytes.toByteArray();
	}

	private static void assertBox(final Item item, final int x, final int y, final int width, final int height)
	{
		// Comparing one string reports the whole box when any part differs.
		assertEquals(x + "," + y + " " + width + "x" + height, item.x + "," + item.y + " " + item.width + "x" + item.height);
	}

	private static void assertPixels(final int[] pixels, final int row, final int[] expected)
	{
		for (int col = 0; col < expected.length; ++col)
		{
			// The mask drops the alpha byte that getRGB returns.
			assertEquals("pixel " + col + "," + row, expected[col], pixels[row * 8 + col] & 0xFFFFFF);
		}
	}
}
