package com.miratro.model;

/**
 * A row of the reports and profile menus: its name and the name of its drawable icon.
 */
public class MenuItem {

    private String name;
    private String iconName;

    /**
     * id is taken as the callers pass it (always 0) and not used.
     */
    public MenuItem(int id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
