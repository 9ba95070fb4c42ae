package app.model;

/**
 * The project picker's selection holder; LoginViewModel keeps one per view model.
 */
public final class Selection {
}
