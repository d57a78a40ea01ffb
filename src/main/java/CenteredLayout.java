/**
 * Centered row layout.
 *
 * <p>
 * Centers the content container horizontally in the scene and places the cells
 * side by side in it, optionally placing the two side cells left and right of
 * the content and centering icons vertically in their cells.
 *
 * @see Scene
 * @see Cell
 */
public final class CenteredLayout
{

	public static void layoutCentered(final Scene scene, final int activeIndex)
	{
		layoutCenteredRow(scene, activeIndex, true, true);
	}

	/**
	 * Child 0 of the scene must be the content Container and, with placeSideCells, child 1 a
	 * Container holding the left and right cells. Every cell takes the width of cell 0.
	 */
	public static void layoutCenteredRow(final Scene scene, final int activeIndex, final boolean placeSideCells, final boolean verticalCenter)
	{
		final Container content = (Container) scene.getChild(0);
		final Cell firstCell = scene.getCell(0);
		final short sceneWidth = scene.width;
		final short sceneHeight = scene.height;
		final short cellWidth = firstCell.width;
		final short cellHeight = firstCell.height;
		final short cellY = firstCell.y;
		// Example: scene 240 wide, cell 200 wide gives padX 20.
		final int padX = (sceneWidth - cellWidth) / 2;

		if (placeSideCells)
		{
			final Container sideCells = (Container) scene.getChild(1);
			final Cell leftCell = (Cell) sideCells.getChild(0);
			final Cell rightCell = (Cell) sideCells.getChild(1);
			final short leftWidth = leftCell.width;
			final int centeredY = cellY + (cellHeight - leftCell.height) / 2;

			scene.rightCell = rightCell;
			scene.leftCell = leftCell;

			sideCells.setSize(sceneWidth, sceneHeight);
			sideCells.setPosition((short) 0, (short) 0);
			// The left cell ends at padX and the right one starts at padX + cellWidth, so both sit
			// just outside the content, centered on cell 0's height.
			leftCell.setPosition((short) (padX - leftWidth), (short) centeredY);
			rightCell.setPosition((short) (padX + cellWidth), (short) centeredY);
		}

		content.setPosition((short) padX, (short) 0);
		content.setSize(cellWidth, cellHeight);
		scene.content = content;

		final int cellCount = scene.getCellCount();
		int cellX = 0;
		for (int i = 0; i < cellCount; ++i)
		{
			final Cell currentCell = scene.getCell(i);
			currentCell.setParent(content);
			currentCell.setPosition((short) cellX, cellY);
			// Cells go side by side: width 200 puts them at x 0, 200, 400, while the content is
			// one cell wide.
			cellX += cellWidth;
			if (currentCell.getChild(0) instanceof SpriteItem && verticalCenter)
			{
				final SpriteItem icon = (SpriteItem) currentCell.getChild(0);
				final short iconY = (short) ((cellHeight - icon.height) / 2);
				icon.setPosition(icon.x, iconY);
			}
		}

		scene.relayout();
		scene.activate(activeIndex, false);
	}

}
