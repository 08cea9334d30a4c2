package com.galvitor.talent.common.view.wheel;

/**
 * Callback handed to the convert views; nothing is reported through it.
 */
public interface ConvertCallback {
}
