package com.github.ralbevio;

/**
 * Plain stand-in for the lazy view pager's adapter (com.github.ralbevio.LazyFragmentPagerAdapter),
 * written from its caller MyLiveFragment, which uses only the Laziable marker: a page that is
 * created only when it is shown.
 */
public abstract class LazyFragmentPagerAdapter {

    public interface Laziable {
    }
}
