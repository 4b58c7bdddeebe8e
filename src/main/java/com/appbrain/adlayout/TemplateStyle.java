/*
 * Public, mutable ARGB colors and icon type for an ad; every new instance starts with the defaults
 * below, and the shader factories read fresh instances.
 */
package com.appbrain.adlayout;

/**
 * The colors and icon of an ad. The defaults keep white text readable on the dark blue background
 * and on the green button.
 */
public final class TemplateStyle {
  public int textColor = 0xFFFFFFFF;
  /** The button's fill while pressed. */
  public int accentColor = 0xFF1B5E20;
  public int buttonColor = 0xFF2E7D32;
  public int buttonOutlineColor = 0xFF81C784;
  public int highlightColor = 0xFF2A4F7C;
  public int backgroundTopColor = 0xFF1C3A5E;
  public int backgroundBottomColor = 0xFF0E1E33;
  /** The icon on the button: 0 an arrow, 1 a circle, 2 a square. */
  public int iconType = 0;
}
