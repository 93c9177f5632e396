package com.Cyvalor.slova_into;

/**
 * Интерфейс общения GameMain class c приложением Android.
 */
public interface GameInterface {

    /**
     * Сообщает, что видео не загрузилось.
     */
    public void videoIsNotLoad();
}
