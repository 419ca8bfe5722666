/*
 * Checks MdvFirebaseMessagingService's handling of push messages. A message with a title and body
 * must produce exactly one notification on the app's default channel, and that channel must exist.
 * Tapping it must start MainActivity. A message carrying only data must show nothing. The service
 * is built with Robolectric and fed RemoteMessage objects directly; the results are read from the
 * shadow NotificationManager.
 */
package br.com.pritedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Job 8: a push message shows a notification whose tap opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificacaoPushTest {

    @BeforeClass
    public static void iniciarServidor() {
        // The substitute server is started for this class as it is for the other tests.
        ServidorSubstituto.iniciar();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void mensagemMostraNotificacaoQueAbreMainActivity() throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onMessageReceived directly with sender, no data, a title and a body.
        Robolectric.setupService(MdvFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("servidor", null, "Aviso", "Linha 500 com novo horário"));

        NotificationManager gerenciador = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notificacoes = shadowOf(gerenciador).getAllNotifications();
        assertEquals(1, notificacoes.size());
        Notification notificacao = notificacoes.get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), notificacao.getChannelId());
        // The channel must have been created, not just named on the notification.
        assertNotNull(gerenciador.getNotificationChannel(notificacao.getChannelId()));
        assertEquals("Aviso", notificacao.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Linha 500 com novo horário", notificacao.extras.getString(Notification.EXTRA_TEXT));

        // Fires the notification's tap intent; the started activity is then recorded on the
        // application's shadow.
        notificacao.contentIntent.send();
        Intent aberta = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), aberta.getComponent().getClassName());
    }

    @Test
    public void mensagemSoDeDadosNaoNotifica() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(MdvFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("servidor", Collections.singletonMap("linha", "500"), null, null));

        NotificationManager gerenciador = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(gerenciador).getAllNotifications().isEmpty());
    }
}
