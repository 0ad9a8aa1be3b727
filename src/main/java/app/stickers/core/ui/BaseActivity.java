package app.stickers.core.ui;

import a.b.c.j;

/** Base of the sticker screens. */
public abstract class BaseActivity extends j {
}
