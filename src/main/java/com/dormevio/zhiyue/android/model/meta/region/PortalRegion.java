package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A region (a local portal app) the user can switch to.
 */
public class PortalRegion implements Serializable {
}
