// Stand-in for the MaterialStyledDialogs library, which no registry here serves.
package com.github.javiersantos.materialstyleddialogs.enums;

/**
 * Where the header puts the title: under the icon, or on the header itself.
 */
public enum Style {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE
}
