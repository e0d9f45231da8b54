/*
 * Wraps a call to CoverFragment.loadCover as a Runnable, capturing the song and its force and
 * animate flags at construction so the load can be posted and run later.
 */
package yyzd.musicplayer.ui.fragment.player;

import yyzd.musicplayer.bean.mp3.Song;

public final class CoverLoadTask implements Runnable {
   public final boolean animate;
   public final CoverFragment fragment;
   public final boolean force;
   public final Song song;

   public CoverLoadTask(CoverFragment fragment, Song song, boolean force, boolean animate) {
      this.fragment = fragment;
      this.song = song;
      this.force = force;
      this.animate = animate;
   }

   @Override
   public final void run() {
      fragment.loadCover(song, this.force, this.animate);
   }

}
