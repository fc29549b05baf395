/*
 * Speaks loaded chapters sentence by sentence through the platform TextToSpeech engine. Unfinished
 * sentences sit in an ordered map keyed by their tag, which is also the utterance id. Engine
 * callbacks are posted to the main thread: a started sentence's tag goes to the host, and a
 * finished one is removed. When a chapter's map empties, that chapter is dropped and the next one
 * is split. Pause stops the engine but keeps the map, so resume re-queues from the first
 * unfinished sentence. The shared instance also owns a sleep timer and the pitch and rate
 * settings.
 */
package com.sina.book.tts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.sina.book.base.BaseApp;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 听书：经系统 TextToSpeech 朗读，中文语音数据即听书插件。按句朗读已加载的章节，每句的 tag 为
 * {"tag":{"startPos":句首位置,"chapterid":章节id}}，开读时交给 TTSHost.getTag 翻页。
 */
public class TTSManager implements TTSManagerImpl, TextToSpeech.OnInitListener, AudioManager.OnAudioFocusChangeListener {

    private static TTSManager instance;

    private TextToSpeech tts;
    private TTSHost host;
    /**
     * 中文语音（听书插件）可用
     */
    private boolean usable = false;
    /**
     * doing lasts from init to onDestory; paused marks a stop that keeps the queued sentences.
     */
    private boolean doing = false;
    private boolean paused = false;
    /**
     * 待朗读的章节，第一个为正在朗读的章节
     */
    private final List<ChapterPage> chapters = new ArrayList<>();
    /**
     * 已排队、未读完的句子：tag -> 内容
     */
    private final Map<String, String> specks = new LinkedHashMap<>();
    /**
     * Length of the last sleep timer set; reset to 0 when it finishes or is cancelled.
     */
    private long millisInFuture = 0;
    private TTSTimer timer;
    /**
     * Engine callbacks can arrive off the main thread; posting through this handler keeps the
     * queue and page state on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized TTSManager getInstance() {
        if (instance == null) {
            instance = new TTSManager();
        }
        return instance;
    }

    @Override
    public void setHost(TTSHost host) {
        this.host = host;
    }

    @Override
    public void checkUse() {
        // The first call only creates the engine, which starts asynchronously, so usable stays
        // false until onInit sets it. Later calls re-check Chinese support.
        if (tts == null) {
            tts = new TextToSpeech(BaseApp.appContext, this);
        } else {
            usable = tts.isLanguageAvailable(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE;
        }
    }

    @Override
    public void onInit(int status) {
        // Usable requires both a successful start and Chinese voice data that is at least
        // available.
        usable = status == TextToSpeech.SUCCESS && tts.isLanguageAvailable(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE;
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                handler.post(() -> speakStart(utteranceId));
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> speakEnd(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                // An error counts as finished, so a failing sentence is dropped and reading moves
                // on.
                handler.post(() -> speakEnd(utteranceId));
            }
        });
    }

    /**
     * 没有听书插件时请阅读页提示下载，否则开始听书
     */
    @Override
    public void init() {
        checkUse();
        if (!usable) {
            // Passes one of two prompt codes, chosen by the Wi-Fi check.
            host.download(NetworkUtils.isWifiConnected(null) ? "start_wifi" : "start_net");
            return;
        }
        doing = true;
        paused = false;
        AudioFocusManager.requestAudioFocus(this);
        tts.setLanguage(Locale.CHINA);
        // A male voice is produced by lowering the pitch to 0.7.
        tts.setPitch(isMale() ? 0.7f : 1.0f);
        // Rate is the speed setting, raised to at least 10, divided by 50: 50 gives 1.0, 100 gives
        // 2.0 and 0 gives 0.2. A non-numeric setting throws NumberFormatException.
        tts.setSpeechRate(Math.max(Integer.valueOf(getSpeed()), 10) / 50f);
        host.loading(true);
        host.ttsStart();
    }

    /**
     * 下载听书插件：交给系统安装中文语音数据
     */
    @Override
    public void download() {
        Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApp.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            host.toast("未找到语音引擎，无法下载听书插件");
        }
        // The host is told the download step ended whether or not the installer opened.
        host.download("end");
    }

    @Override
    public void addNewData(Object newData) {
        // Accepted only while listening; a chapter already queued is skipped, compared with
        // equals.
        if (doing && newData instanceof ChapterPage && !chapters.contains(newData)) {
            chapters.add((ChapterPage) newData);
        }
    }

    /**
     * current：在第一章中开始朗读的位置；newData：已加载的章节（List<ChapterPage>）
     */
    @Override
    public void receiveData(int current, Object newData) {
        chapters.clear();
        // Unchecked cast: the argument must be a List of ChapterPage.
        chapters.addAll((List<ChapterPage>) newData);
        if (tts != null) {
            // Drops whatever the engine still had queued, so speech restarts at current.
            tts.stop();
        }
        specks.clear();
        speakChapter(current);
    }

    /**
     * 从 from 起把第一章按句排队
     */
    private void speakChapter(int from) {
        while (chapters.size() > 0) {
            ChapterPage chapter = chapters.get(0);
            // Only chapters of type 0 with content are read; any other yields no sentences and is
            // dropped by the loop.
            String text = chapter.getPageType() == 0 && chapter.getContent() != null ? chapter.getContent() : "";
            int start = Math.max(from, 0);
            for (int i = start; i < text.length(); i++) {
                // A sentence ends after 。！？!? or a newline, or at the end of the text. For
                // "你好。\n再见" from 0, "你好。" gets startPos 0, the lone newline is blank and skipped,
                // and "再见" gets startPos 4.
                if ("。！？!?\n".indexOf(text.charAt(i)) >= 0 || i == text.length() - 1) {
                    String sentence = text.substring(start, i + 1);
                    // trim removes only characters up to U+0020, so full-width spaces are removed
                    // separately before testing for content.
                    if (sentence.trim().replace("　", "").length() > 0) {
                        addSpeck("{\"tag\":{\"startPos\":" + start + ",\"chapterid\":\"" + chapter.getChapterId() + "\"}}", sentence);
                    }
                    start = i + 1;
                }
            }
            // Stops at the first chapter that produced sentences; a start past the end of the text
            // yields none and moves on to the next chapter.
            if (specks.size() > 0) {
                return;
            }
            chapters.remove(0);
            from = 0;
        }
        // No readable chapter remains, so the host is told that reading ended.
        receive(TTSEventManager.TTS_READ_END, "");
    }

    @Override
    public void addSpeck(String position, String content) {
        // The sentence is stored even while paused, so onResume speaks it; QUEUE_ADD appends it
        // after the sentences already queued.
        specks.put(position, content);
        if (!paused) {
            tts.speak(content, TextToSpeech.QUEUE_ADD, null, position);
        }
    }

    @Override
    public boolean isDoing() {
        return doing;
    }

    @Override
    public void onStart() {
        onResume();
    }

    @Override
    public void onRestrat() {
        onResume();
    }

    @Override
    public void onPause() {
        if (doing && !paused) {
            paused = true;
            // stop discards the engine's queue, but specks keeps every unfinished sentence. The
            // one cut off restarts from its beginning.
            tts.stop();
            host.ttsPause();
        }
    }

    /**
     * 从暂停处（未读完的第一句）继续
     */
    @Override
    public void onResume() {
        if (doing && paused) {
            paused = false;
            // LinkedHashMap iteration follows insertion order, so sentences are re-queued in
            // reading order.
            for (Map.Entry<String, String> speck : specks.entrySet()) {
                tts.speak(speck.getValue(), TextToSpeech.QUEUE_ADD, null, speck.getKey());
            }
            host.ttsResume(true);
        }
    }

    @Override
    public void onStop() {
        // Clears the queue but leaves doing set; onDestory is the full exit.
        if (tts != null) {
            tts.stop();
        }
        specks.clear();
    }

    @Override
    public void onDestory() {
        onStop();
        if (doing) {
            doing = false;
            paused = false;
            chapters.clear();
            AudioFocusManager.abandonAudioFocus(this);
            // Cancels the sleep timer, which also tells the host that no time remains.
            setTimer(0);
            host.ttsResume(false);
        }
    }

    @Override
    public void speakStart(String code) {
        if (doing && !paused) {
            // Ignored while paused or after exit.
            host.getTag(code);
        }
    }

    /**
     * 一句读完；一章读完后读下一章
     */
    @Override
    public void speakEnd(String code) {
        // Only a tag still in the map counts, so a repeated or stale callback does nothing, and
        // callbacks while paused leave the entry for resume. The chapter is dropped when its last
        // sentence finishes.
        if (doing && !paused && specks.remove(code) != null && specks.isEmpty()) {
            chapters.remove(0);
            speakChapter(0);
        }
    }

    @Override
    public void receive(String code, String message) {
        switch (code) {
            case TTSEventManager.TTS_EVENT_DOWNLOAD_PROGRESS:
                host.download(message);
                break;
            case TTSEventManager.TTS_EVENT_TIMER_PROGRESS:
                host.remainTime(Long.parseLong(message));
                break;
            case TTSEventManager.TTS_EVENT_TIMER_END:
                host.toast("定时结束，已退出听书");
                // The end of the sleep timer exits listening entirely.
                onDestory();
                break;
            case TTSEventManager.TTS_EVENT_TOAST:
                host.toast(message);
                break;
            case TTSEventManager.TTS_READ_END:
                host.ttsEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent or transient loss pauses. Ducking and regaining focus leave the state as is,
        // so playback does not resume by itself.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onPause();
        }
    }

    /**
     * 定时关闭，0 为不开启
     */
    public void setTimer(long time) {
        millisInFuture = time;
        if (timer == null) {
            // Created once and reused by later calls.
            timer = new TTSTimer() {
                @Override
                public void onTick(long millisUntilFinished) {
                    receive(TTSEventManager.TTS_EVENT_TIMER_PROGRESS, String.valueOf(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Reset before exiting, so getMillisInFuture reports no active timer.
                    millisInFuture = 0;
                    receive(TTSEventManager.TTS_EVENT_TIMER_END, "");
                }
            };
        }
        if (time > 0) {
            // A positive time restarts the countdown from time; 0 or less stops it.
            timer.setMillisInFuture(time).start();
        } else {
            timer.stop();
            // Skipped when no host has been set.
            if (host != null) {
                host.remainTime(0);
            }
        }
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public boolean isMale() {
        return PreferenceHelper.getInstance().getBoolean("tts_male", false);
    }

    public void setSex(boolean male) {
        PreferenceHelper.getInstance().putBoolean("tts_male", male);
        // Stored first; applied at once only if the engine exists, otherwise init applies it.
        if (tts != null) {
            tts.setPitch(male ? 0.7f : 1.0f);
        }
    }

    /**
     * 语速 0~100，50 为正常
     */
    public String getSpeed() {
        return PreferenceHelper.getInstance().getString("tts_speed", "50");
    }

    public void setSpeed(String speed) {
        PreferenceHelper.getInstance().putString("tts_speed", speed);
        if (tts != null) {
            // Same rate formula as init; the speed is stored even if parsing then throws.
            tts.setSpeechRate(Math.max(Integer.valueOf(speed), 10) / 50f);
        }
    }
}
