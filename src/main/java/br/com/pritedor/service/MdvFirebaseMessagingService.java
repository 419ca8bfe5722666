package br.com.pritedor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Every notification is posted with the fixed id 0, so a new message replaces the one still shown
 * instead of stacking.
 */
public class MdvFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MdvFCMService";

    /**
     * Chamado quando uma mensagem é recebida.
     * @param remoteMessage Objeto RemoteMessage contendo os dados da mensagem.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Firebase calls this for notification messages only while the app is in the foreground;
        // in the background the system tray shows them without passing through here.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Verifica se a mensagem contém dados (data payload)
        if (remoteMessage.getData().size() > 0) {
            // A data-only payload is just logged here; it never produces a notification.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Lógica para mensagens de notificação
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            Log.d(TAG, "Message Notification Title: " + title);
            Log.d(TAG, "Message Notification Body: " + body);

            // Exibir a notificação usando o título e o corpo recebidos
            sendNotification(title, body);
        }
    }
    @Override
    public void onNewToken(String token) {
        // The token is only logged and is not sent anywhere from this class.
        Log.d(TAG, "Refreshed token: " + token);
    }



    /**
     * Cria e exibe uma notificação simples no dispositivo.
     * @param title O título da notificação.
     * @param messageBody O corpo/texto da notificação.
     */

    private void sendNotification(String title, String messageBody) {

        // Usado para definir a atividade principal que será aberta ao tocar na notificação
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a running MainActivity and drops the activities above it. FLAG_ONE_SHOT
        // with request code 0 lets each PendingIntent fire once, and FLAG_IMMUTABLE is mandatory
        // from Android 12 on.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // PendingIntent para o sistema gerenciar a ação ao clicar
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The builder and the channel must use this same id, or notifications are dropped on
        // Android 8.0 and later.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Constrói a notificação
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification_small) // Use um ícone PEQUENO (simples, preto e branco)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH); // Importante definir a prioridade

        // Obtém o gerenciador de notificações
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Criação do canal para Android 8.0 (API 26) e superior
        // Deve ser registrado antes de notificar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Para Android Oreo e superior, a notificação só funciona se um canal de notificação é registrado.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Notificações do Meu Destino Vix", // Use o nome amigável
                    NotificationManager.IMPORTANCE_HIGH);
            // Registering an existing channel id again is a no-op for importance, so calling this
            // on every message is harmless. Once the channel exists, its importance overrides
            // setPriority.
            notificationManager.createNotificationChannel(channel);
        }

        // Usa o ID fixo 0 para a notificação
        notificationManager.notify(0, notificationBuilder.build()); // Gera a notificação
    }
}
