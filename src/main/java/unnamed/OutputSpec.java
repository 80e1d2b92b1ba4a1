package unnamed;

/** One entry of arch_info.json's "outputs" list. */
public final class OutputSpec {
    public String name;
}
