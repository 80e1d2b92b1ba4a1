package unnamed;

/** The menu callback of an action menu view. */
public class r0 extends pk {
}
