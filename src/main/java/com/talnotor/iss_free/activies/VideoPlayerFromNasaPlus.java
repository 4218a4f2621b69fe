package com.talnotor.iss_free.activies;

/** The same video player, opened by an event row shown outside the events list (EventViewHolder). */
public class VideoPlayerFromNasaPlus extends VideoPlayerFromEvents {
}
