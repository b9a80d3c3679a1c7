package com.syrotro.abc.example;

import com.syrotro.abc.service.filter.BaseTokenFilter;

/**
 * The host's token guard: the library's BaseTokenFilter as it stands (maintenance page, public paths,
 * login redirect).
 */
public class ExampleTokenFilter extends BaseTokenFilter {
}
