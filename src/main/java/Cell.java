/**
 * A cell of a {@link Scene}.
 */
public class Cell extends Container
{
}
