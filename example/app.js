var ga = require('com.calrinex.google.analytics');
ga.startTracker({accountID: 'UA-12345-1'});
ga.trackPageView('/home');
ga.trackEvent({category: 'clicks', action: 'button', label: 'start', value: 1});
ga.dispatch();
