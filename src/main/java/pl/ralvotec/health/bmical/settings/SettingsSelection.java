/*
 * Two nullable unit numbers, both null to start.
 */
package pl.ralvotec.health.bmical.settings;

public class SettingsSelection {

    private Integer heightUnit = null;
    private Integer weightUnit = null;

}
