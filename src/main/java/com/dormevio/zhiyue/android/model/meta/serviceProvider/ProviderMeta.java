package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * A service provider, handed to its service list.
 */
public class ProviderMeta implements Serializable {
}
