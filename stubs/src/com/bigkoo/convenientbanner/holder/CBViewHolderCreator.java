package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for com.bigkoo.convenientbanner's CBViewHolderCreator (no registry serves that
 * library): ConvenientBanner asks it for a new Holder for each page it builds.
 */
public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
