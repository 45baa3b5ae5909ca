package com.cj.mudule_file_download.model;

import org.xutils.db.annotation.Table;

/**
 * A downloaded audio-novel chapter: the same record as a novel chapter, kept in its own table
 * (xUtils reads the columns of the superclass too).
 */
@Table(name = "story_sound_file")
public class StorySoundFileDao extends StoryFileDao {
}
