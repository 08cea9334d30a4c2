/*
 * Empty base type for action arguments, instantiated reflectively and filled from JSON.
 */
package com.galvitor.talent.common.cordava.arg;

public class BasePluginArgs {
}
