package com.talrivel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.speedchat.greendao.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the local play-position store, one Note a lesson, as the course screen saves it and the history reads it. */
@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    @Test
    public void savesReadsAndDeletesPlayPositions() {
        DbService dbService = DbService.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(dbService.getCourseId(111));
        assertNull(dbService.getPlayTime(111));

        // the CC player saves every second; the later save replaces the earlier one
        dbService.saveNote(note(111, "ccVideo", "3000", "00:00:03"));
        dbService.saveNote(note(111, "ccVideo", "125000", "00:02:05"));
        assertTrue(dbService.getCourseId(111));
        assertEquals("125000", dbService.getPlayTime(111));
        assertEquals("ccVideo", dbService.getPlayType(111));
        assertEquals("00:02:05", dbService.getTypeId(111));

        // the 268 players save no position text and no time
        dbService.saveNote(note(412, "268Video", null, null));
        assertEquals("0", dbService.getPlayTime(412));
        assertEquals("00:00:00", dbService.getTypeId(412));
        assertEquals("268Video", dbService.getPlayType(412));

        dbService.deleteNote(111);
        assertFalse(dbService.getCourseId(111));
        assertNull(dbService.getPlayTime(111));
        assertTrue(DbService.getInstance(RuntimeEnvironment.getApplication()).getCourseId(412));
    }

    private static Note note(int kpointId, String type, String comment, String time) {
        Note note = new Note();
        note.setId((long) kpointId);
        note.setName("第1节");
        note.setText(type);
        note.setComment(comment);
        note.setTime(time);
        return note;
    }
}
