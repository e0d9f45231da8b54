/*
 * Serializable model type that exposes a string key through getKey.
 */
package yyzd.musicplayer.bean.mp3;

import java.io.Serializable;

public abstract interface APlayerModel
  extends Serializable
{
  public abstract String getKey();
}
