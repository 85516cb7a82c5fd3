package app.listener;

import id.kubuku.kbk26725cb.main.Categories;

/**
 * Carries the categories screen whose openCategory a department tap calls.
 */
public final class DepartmentSelectListener {
    public final Categories categories;

    public DepartmentSelectListener(Categories categories) {
        this.categories = categories;
    }
}
