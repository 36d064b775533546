/*
 * Roles used by trackView: UNDERLYING_VIEW is skipped, and PARENT_VIEW sets the walk's flag.
 */
package viewability;

public enum ViewState {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW,
}
