package it.evroza.xpay.CardFormView;

/**
 * Lets a view report which field was selected so the keyboard can be positioned.
 */
interface ICardFormEvents {

    interface View {
        /**
         * x and y are the selected field's place on the screen.
         */
        void onSelectedLayout(float x, float y);
    }
}
