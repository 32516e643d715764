package candle.kcf.resources;

/**
 * Marker of the generated property pages.
 */
public interface GenConst {
}
