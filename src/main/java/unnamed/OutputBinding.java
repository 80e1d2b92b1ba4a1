package unnamed;

/** A model output the loaded architecture declares; Pipeline only counts them. */
public final class OutputBinding {
}
