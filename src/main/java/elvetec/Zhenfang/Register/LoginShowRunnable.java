package elvetec.Zhenfang.Register;

class LoginShowRunnable implements Runnable {
    final LoginActivity activity;

    LoginShowRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoView1.setVisibility(8);
        activity.logoView2.setVisibility(0);
    }
}
