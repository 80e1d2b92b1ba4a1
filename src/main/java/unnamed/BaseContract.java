package unnamed;

/** Marks {@link CalendarItemStyle}, the class that serves many roles. */
public interface BaseContract {
}
