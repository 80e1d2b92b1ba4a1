package unnamed;

/** Extra per-child layout data of {@link FlexLayoutParams}. */
public final class ExtraLayoutInfo {
}
