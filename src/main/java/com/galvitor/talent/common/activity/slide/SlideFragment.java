package com.galvitor.talent.common.activity.slide;

/**
 * The same content fragment as BaseSlideFragment, under the name its subclasses extend.
 */
public class SlideFragment extends BaseSlideFragment {
}
