package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.utils.Helper;

/**
 * The name the activities use for Helper's screen size and scaling: width, height and setSize are
 * Helper's own.
 */
public class CFORCAT_Help extends Helper {
}
