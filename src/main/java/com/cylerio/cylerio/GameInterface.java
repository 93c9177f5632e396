package com.cylerio.cylerio;

/**
 * Called when the rewarded ad fails to load after the user presses the double-money button.
 */
public interface GameInterface {
    /**
     * Вызывается, если по нажатию на кнопку видео реклама не была загружена
     */
    void videoIsNotLoad();
}
